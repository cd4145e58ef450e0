// Stand-in for the host conversion service's plug-in base class: the host calls invoke, which hands on to doInvoke.
package org.ixdavel.converter.common.java;

import java.util.Optional;

import org.ixdavel.converter.common.exception.PayloadProcessingException;
import org.ixdavel.converter.common.plugin.exception.PluginConfigurationException;
import org.ixdavel.converter.common.plugin.type.MappingDescriptor;

public abstract class CallableJavaPlugin {

    protected CallableJavaPlugin(MappingDescriptor mapping) throws PluginConfigurationException {
    }

    public Optional<String> invoke(String payload) throws PayloadProcessingException {
        return doInvoke(payload);
    }

    protected abstract Optional<String> doInvoke(String payload) throws PayloadProcessingException;
}
