/*
 * Adapts the plugin interface to the MSL table converter: each call hands the raw payload text to
 * WP16_table_conversions.convert and returns the resulting GeoJSON serialized as a string.
 */
package org.ixdavel.msl.core;

import java.util.Optional;

import org.ixdavel.converter.common.exception.PayloadProcessingException;
import org.ixdavel.converter.common.java.CallableJavaPlugin;
import org.ixdavel.converter.common.plugin.exception.PluginConfigurationException;
import org.ixdavel.converter.common.plugin.type.MappingDescriptor;

public class MSLInvoker extends CallableJavaPlugin {

    public MSLInvoker(MappingDescriptor mapping) throws PluginConfigurationException {
        super(mapping);
    }

    @Override
    protected Optional<String> doInvoke(String payload) throws PayloadProcessingException {
        // The Optional is always present here; malformed or unexpected payloads surface as
        // exceptions thrown by convert rather than as an empty result.
        return Optional.of(WP16_table_conversions.convert(payload).toString());
    }

    /**
     * Static twin of doInvoke that runs the same conversion without building a plugin instance.
     */
    protected static Optional<String> doTest(String payload) {
        return Optional.of(WP16_table_conversions.convert(payload).toString());

    }

}
