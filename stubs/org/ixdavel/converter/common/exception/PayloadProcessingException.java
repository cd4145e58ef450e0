// Stand-in for the host conversion service's exception for a payload a plug-in cannot process.
package org.ixdavel.converter.common.exception;

public class PayloadProcessingException extends Exception {
}
