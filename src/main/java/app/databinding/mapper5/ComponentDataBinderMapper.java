/*
 * Final, empty subclass of BaseViewModel that adds no members.
 */
package app.databinding.mapper5;

import app.ui.base.viewmodel.BaseViewModel;

public final class ComponentDataBinderMapper extends BaseViewModel
{
    
}
