// Stand-in for the host conversion service's exception for a plug-in that cannot be configured.
package org.ixdavel.converter.common.plugin.exception;

public class PluginConfigurationException extends Exception {
}
