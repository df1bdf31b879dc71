/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business;

public class RefreshRemoteCount {
}
