/*
 * Message dialog with an optional title, an optional message and up to two buttons, configured
 * through a fluent Builder. create() builds the dialog from the builder, records it back in the
 * builder and applies the cancel flags. The dialog's init copies texts, colors and gravity from
 * the builder once. Clicks go to the companion handlers, which read the builder's listener and
 * dismiss flag at click time and dismiss the dialog the builder last recorded.
 */
package app.ui.base2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dlsj.phonehelper.R

/**
 * Building this directly instead of through create() leaves the builder's dialog null, so a click
 * with dismissOnClick false throws at getDialog()!!.
 */
class MessageDialog(builder: Builder) : BaseDialog(builder.getContext()) {

    /**
     * These are assigned in createContentView during the base constructor. Because they are
     * lateinit with no initializer, those values survive into init.
     */
    private lateinit var contentView: View
    private lateinit var messageView: TextView
    private lateinit var titleView: TextView
    private lateinit var secondaryButton: Button
    private lateinit var primaryButton: Button

    init {
        val title = builder.getTitle()
        if (!title.isNullOrEmpty()) {
            titleView.text = title
        } else {
            titleView.visibility = View.GONE
        }
        val messageColor = builder.getMessageColor()
        // -1 is the builder's "not set" value. Any other value is treated as a color resource id
        // and resolved through resources.
        if (messageColor != -0x1) {
            messageView.setTextColor(context.resources.getColor(messageColor))
        }
        val titleColor = builder.getTitleColor()
        if (titleColor != -0x1) {
            titleView.setTextColor(context.resources.getColor(titleColor))
        }
        val primaryButtonColor = builder.getPrimaryButtonColor()
        if (primaryButtonColor != -0x1) {
            primaryButton.setTextColor(context.resources.getColor(primaryButtonColor))
        }
        // Without a primary button, its text and listener are left as the layout gives them. The
        // button itself is not hidden.
        if (builder.hasPrimaryButton()) {
            primaryButton.text = builder.getPrimaryText()
            primaryButton.setOnClickListener { MessageDialog.onPrimaryClick(builder, it) }
        }
        if (builder.hasSecondaryButton()) {
            secondaryButton.text = builder.getSecondaryText()
            secondaryButton.setOnClickListener { MessageDialog.onSecondaryClick(builder, it) }
        } else {
            // With only one button, the primary button takes a different background drawable.
            secondaryButton.visibility = View.GONE
            primaryButton.setBackgroundResource(R.drawable.nfn)
        }
        val message = builder.getMessage()
        // TextUtils.isEmpty counts null as empty, so a null message hides the view just as an
        // empty one does.
        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = message
        }
        val messageGravity = builder.getMessageGravity()
        // 0, the builder's default, keeps the layout's gravity. A positive value such as
        // Gravity.CENTER (17) replaces it.
        if (messageGravity > 0) {
            messageView.gravity = messageGravity
        }
    }

    /**
     * All four views must be assigned here because init dereferences them. Each !! throws if the
     * layout lacks that id.
     */
    override fun createContentView(): View {
        contentView = getInflater().inflate(R.layout.qwe, null)
        titleView = contentView.findViewById<TextView>(R.id.q0s)!!
        primaryButton = contentView.findViewById<Button>(R.id.m3s)!!
        secondaryButton = contentView.findViewById<Button>(R.id.zr9)!!
        messageView = contentView.findViewById<TextView>(R.id.c32)!!
        return contentView
    }

    /**
     * Collects the settings that the dialog's init reads. At click time it also supplies the
     * listeners and the dismiss flag, and it keeps a reference to the last dialog it created.
     */
    class Builder(
        private val context: Context
    ) {
        private var hasPrimaryButton: Boolean = false
        private var primaryButtonColor: Int = 0
        private var messageColor: Int = 0

        private var messageGravity: Int = 0

        private var secondaryText: CharSequence? = null
        private var secondaryListener: PositiveClickCallback? = null
        private var hasSecondaryButton: Boolean = false

        private var primaryText: CharSequence? = null
        private var primaryListener: NegativeClickCallback? = null

        private var titleText: CharSequence? = null
        private var messageText: CharSequence? = null
        private var titleColor: Int = 0
        /**
         * Set by create(). The click handlers dismiss through this field.
         */
        private var dialog: MessageDialog? = null
        private var cancelable: Boolean = false
        /**
         * When true, clicks run the listener but leave the dialog open. The default false
         * dismisses it.
         */
        private var dismissOnClick: Boolean = false
        private var cancelableOnTouchOutside: Boolean = false

        /**
         * Defaults: cancelable both by back and by touching outside, and all three colors at the
         * -1 sentinel. Gravity stays 0 and both button flags stay false.
         */
        init {
            this.cancelable = true
            this.cancelableOnTouchOutside = true
            this.messageColor = -0x1
            this.titleColor = -0x1
            this.primaryButtonColor = -0x1
        }

        private fun resolveString(resId: Int): String {
            return context.resources.getString(resId)
        }

        fun getMessage(): CharSequence? {
            return messageText
        }

        fun setMessage(message: CharSequence?) {
            messageText = message
        }

        fun withMessage(message: CharSequence?): Builder {
            setMessage(message)
            return this
        }

        /**
         * The resource is resolved immediately with the builder's context, so the text is fixed at
         * this call.
         */
        fun withMessage(resId: Int): Builder {
            setMessage(resolveString(resId))
            return this
        }

        fun getTitle(): CharSequence? {
            return titleText
        }

        fun setTitle(title: CharSequence?) {
            this.titleText = title
        }

        fun withTitle(title: CharSequence?): Builder {
            setTitle(title)
            return this
        }

        fun withTitle(resId: Int): Builder {
            setTitle(resolveString(resId))
            return this
        }

        fun getContext(): Context {
            return context
        }

        fun setDialog(dialog: MessageDialog) {
            this.dialog = dialog
        }

        fun getDialog(): MessageDialog? {
            return dialog
        }

        fun isDismissOnClick(): Boolean {
            return dismissOnClick
        }

        fun setDismissOnClick(dismissOnClick: Boolean) {
            this.dismissOnClick = dismissOnClick
        }

        fun withDismissOnClick(dismissOnClick: Boolean): Builder {
            this.dismissOnClick = dismissOnClick
            return this
        }

        fun withCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun withCanceledOnTouchOutside(cancelableOnTouchOutside: Boolean): Builder {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside
            return this
        }

        fun getMessageColor(): Int {
            return messageColor
        }

        fun setMessageColor(messageColor: Int) {
            this.messageColor = messageColor
        }

        fun withMessageColor(messageColor: Int): Builder {
            setMessageColor(messageColor)
            return this
        }

        fun getTitleColor(): Int {
            return titleColor
        }

        fun setTitleColor(titleColor: Int) {
            this.titleColor = titleColor
        }

        fun withTitleColor(titleColor: Int): Builder {
            setTitleColor(titleColor)
            return this
        }

        fun getPrimaryButtonColor(): Int {
            return primaryButtonColor
        }

        fun setPrimaryButtonColor(primaryButtonColor: Int) {
            this.primaryButtonColor = primaryButtonColor
        }

        fun withPrimaryButtonColor(primaryButtonColor: Int): Builder {
            setPrimaryButtonColor(primaryButtonColor)
            return this
        }

        fun getMessageGravity(): Int {
            return messageGravity
        }

        fun setMessageGravity(messageGravity: Int) {
            this.messageGravity = messageGravity
        }

        fun withMessageGravity(messageGravity: Int): Builder {
            setMessageGravity(messageGravity)
            return this
        }

        fun getPrimaryText(): CharSequence? {
            return primaryText
        }

        fun setPrimaryText(primaryText: CharSequence?) {
            this.primaryText = primaryText
        }

        fun getPrimaryListener(): NegativeClickCallback? {
            return primaryListener
        }

        fun setPrimaryListener(primaryListener: NegativeClickCallback?) {
            this.primaryListener = primaryListener
        }

        fun getSecondaryText(): CharSequence? {
            return secondaryText
        }

        fun setSecondaryText(secondaryText: CharSequence?) {
            this.secondaryText = secondaryText
        }

        fun getSecondaryListener(): PositiveClickCallback? {
            return secondaryListener
        }

        fun setSecondaryListener(secondaryListener: PositiveClickCallback?) {
            this.secondaryListener = secondaryListener
        }

        fun setHasPrimaryButton(hasPrimaryButton: Boolean) {
            this.hasPrimaryButton = hasPrimaryButton
        }

        fun setHasSecondaryButton(hasSecondaryButton: Boolean) {
            this.hasSecondaryButton = hasSecondaryButton
        }

        /**
         * Text, listener and flag are set together. With a null listener the button still shows,
         * and a click only dismisses, unless dismissOnClick is set.
         */
        fun withPrimaryButton(
            primaryText: CharSequence?,
            listener: NegativeClickCallback?
        ): Builder {
            this.primaryText = primaryText
            this.primaryListener = listener
            this.hasPrimaryButton = true
            return this
        }

        fun withPrimaryButton(resId: Int, listener: NegativeClickCallback?): Builder {
            this.primaryText = resolveString(resId)
            this.primaryListener = listener
            this.hasPrimaryButton = true
            return this
        }

        /**
         * Mirrors withPrimaryButton. Setting this flag is also what keeps the secondary button
         * visible and the primary button's background unchanged.
         */
        fun withSecondaryButton(
            secondaryText: CharSequence?,
            listener: PositiveClickCallback?
        ): Builder {
            this.secondaryText = secondaryText
            this.secondaryListener = listener
            this.hasSecondaryButton = true
            return this
        }

        fun withSecondaryButton(resId: Int, listener: PositiveClickCallback?): Builder {
            this.secondaryText = resolveString(resId)
            this.secondaryListener = listener
            this.hasSecondaryButton = true
            return this
        }

        fun hasPrimaryButton(): Boolean {
            return hasPrimaryButton
        }

        fun hasSecondaryButton(): Boolean {
            return hasSecondaryButton
        }

        /**
         * The dialog's init reads this builder, and the dialog is then recorded for the click
         * handlers. Calling create() twice yields two dialogs whose clicks both dismiss only the
         * second.
         */
        fun create(): BaseDialog {
            val messageDialog = MessageDialog(this)
            this.dialog = messageDialog
            messageDialog.setCancelable(false)
            messageDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
            // The last setCancelable call wins, so the dialog ends up with the builder's
            // cancelable value.
            messageDialog.setCancelable(cancelable)
            return messageDialog
        }
    }

    companion object {
        /**
         * The listener runs before the dismiss check, so it sees the dialog still showing and can
         * change dismissOnClick before the check reads it.
         */
        private fun onSecondaryClick(builder: Builder, clickView: View?) {
            val secondaryListener = builder.getSecondaryListener()
            if (secondaryListener != null) {
                secondaryListener.onClick()
            }
            // The dialog stays open only when the flag is set
            if (!builder.isDismissOnClick()) {
                builder.getDialog()!!.dismiss()
            }
        }

        /**
         * Follows the same order as onSecondaryClick, using the primary listener.
         */
        private fun onPrimaryClick(builder: Builder, clickView: View?) {
            val primaryListener = builder.getPrimaryListener()
            if (primaryListener != null) {
                primaryListener.onClick()
            }
            // The dialog stays open only when the flag is set
            if (!builder.isDismissOnClick()) {
                builder.getDialog()!!.dismiss()
            }
        }
    }
}
