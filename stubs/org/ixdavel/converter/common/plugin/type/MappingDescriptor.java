// Stand-in for the host conversion service's mapping descriptor, handed to each plug-in it creates.
package org.ixdavel.converter.common.plugin.type;

public class MappingDescriptor {
}
