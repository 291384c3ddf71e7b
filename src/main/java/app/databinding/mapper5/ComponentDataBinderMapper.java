package app.databinding.mapper5;

import app.databinding.common.viewmodel.BaseViewModel;

public final class ComponentDataBinderMapper extends BaseViewModel
{
    
}
