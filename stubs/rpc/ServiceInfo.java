// Stand-in for gRPC's ServiceDescriptor under the name this tree gives it (gRPC is not part of this app): a named service with its methods, built from a builder.
package rpc;

import app.libraries.LibraryLoader;
import java.util.ArrayList;
import java.util.List;

public class ServiceInfo {
    public final String name;
    public final List<Object> methods;

    public ServiceInfo(LibraryLoader builder) {
        this.name = (String) builder.getSecondary();
        this.methods = new ArrayList<>((List<?>) builder.getPrimary());
    }
}
