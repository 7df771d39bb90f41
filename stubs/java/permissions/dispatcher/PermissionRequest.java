// Stand-in for PermissionsDispatcher 3.x: a small working replacement of the members this app calls.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
