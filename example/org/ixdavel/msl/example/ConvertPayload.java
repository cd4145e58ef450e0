package org.ixdavel.msl.example;

import java.nio.file.Files;
import java.nio.file.Path;

import org.ixdavel.converter.common.plugin.type.MappingDescriptor;
import org.ixdavel.msl.core.MSLInvoker;

/** Does the host's part: hands the payload file named on the command line to the plug-in and prints its answer. */
public class ConvertPayload {

    public static void main(String[] args) throws Exception {
        // Without a command-line argument this throws before the plug-in is created.
        String payload = Files.readString(Path.of(args[0]));
        MSLInvoker invoker = new MSLInvoker(new MappingDescriptor());
        // An empty answer from the plug-in prints as a blank line.
        System.out.println(invoker.invoke(payload).orElse(""));
    }
}
