/*
 * Id 0 stands for all variables and 1 for the viewModel variable.
 */
package app.module.base.web;

/** The binding variable ids of the web page's binding (WebViewBindingImpl). */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
