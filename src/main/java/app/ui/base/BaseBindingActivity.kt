package app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding 泛型 Activity 基类
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB // 视图绑定对象
    private val className = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 由子类创建 binding 实例
        binding = createBinding()

        // 设置内容视图为 binding 的根视图
        setContentView(binding.root)

        // 初始化控件事件
        setupViews()

        // 初始化数据
        initData()
    }

    /**
     * 由子类创建 binding 实例
     */
    abstract fun createBinding(): VB

    abstract fun setupViews()

    abstract fun initData()

}
