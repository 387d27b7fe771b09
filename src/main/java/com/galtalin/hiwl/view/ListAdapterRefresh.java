/*
 * Single-method callback for asking an implementer to refresh a list, given an int.
 */
package com.galtalin.hiwl.view;

public interface ListAdapterRefresh {
    public void listRefresh(int cid);
}
