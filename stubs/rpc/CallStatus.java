// Stand-in for gRPC's Status under the name this tree gives it (gRPC is not part of this app); a type only.
package rpc;

public class CallStatus {
}
