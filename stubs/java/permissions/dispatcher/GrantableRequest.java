// Stand-in for PermissionsDispatcher 3.x: a small working replacement of the members this app calls.
package permissions.dispatcher;

/** A pending permission request that runs its guarded method once granted. */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
