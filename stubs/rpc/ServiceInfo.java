// Stand-in for gRPC's ServiceDescriptor under the name this tree gives it (gRPC is not part of this app): a named service, built from a builder.
package rpc;

import app.libraries.LibraryLoader;

public class ServiceInfo {
    public final String name;

    public ServiceInfo(LibraryLoader builder) {
        this.name = (String) builder.getSecondary();
    }
}
