/*
 * Tip-amount entry widget that starts as a centred placeholder text and, once that is clicked,
 * builds an EditText plus a trailing button and switches between an editing state and a confirmed
 * display state. Typed text, with an optional currency symbol at its start or end, is parsed and
 * checked against the inclusive minimum..maximum range. Accepted values go into _amount and are
 * reported to the listener; rejected ones set _amount to -1 and shake the view. Focus changes, the
 * Done action, the trailing button and the back key all route through confirmAmount, so _amount's
 * sign drives what happens next. configure must run before the first placeholder click, because
 * the input type is fixed when the EditText is created.
 */
package am.quanoza.main.app.views

import android.content.Context
import android.graphics.PorterDuff
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.text.InputFilter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import b.ColorIds
import b.DrawableIds
import b.StringIds
import b.ViewIds
import d1.TipAmountViewListener
import l1.CurrencyFormatter
import l1.ScreenUtils
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import p.ShakeAnimator

class TipAmountView(context: Context, aSet: AttributeSet?) : ConstraintLayout(context, aSet) {
    private var _placeholderView: TextView? = null
    private var _editText: EditText? = null
    private var _clearButton: ImageView? = null

    private var _originalHeight: Int = 0
    private var _originalWidth: Int = 0

    /**
     * Holds the widget's state: -1 marks a rejected entry that keeps the editor open, 0 means no
     * tip chosen and a positive value is a confirmed amount.
     */
    private var _amount: Float = 0f
    private var _listener: TipAmountViewListener? = null
    private var _decimalInput = false
    /**
     * True while the field holds raw input; false once updateDisplay shows a formatted amount,
     * which makes the next confirmAmount clear the tip instead of validating it.
     */
    private var _editing = true
    /**
     * Defaults that apply until configure replaces them; both bounds are inclusive.
     */
    private var minimum: Int = 100
    private var maximum: Int = 1000
    private var currency: String = ""
    private var _inputLength: Int = 12

    /**
     * Runs on focus gain and turns the formatted display back into editable text, so with currency
     * "$" the text "$15.0" becomes "15.0"; selectAll lets the first keystroke replace the old
     * amount.
     */
    private fun startEditing() {
        _clearButton!!.setImageResource(DrawableIds.ic_edit)
        _editing = true
        val transition = Fade().apply {
            duration = 400
            _editText!!.gravity = Gravity.NO_GRAVITY
            _editText!!.hint = "${CurrencyFormatter.format(minimum.toString(), currency)} - ${CurrencyFormatter.format(maximum.toString(), currency)}"
            TransitionManager.beginDelayedTransition(this@TipAmountView, this)
        }

        val txt = _editText!!.text.toString()

        // strip the currency symbol from the formatted amount before editing
        if (txt.isNotEmpty() && currency.isNotEmpty()) {
            if (txt.startsWith(currency)) {
                _editText!!.setText(txt.substring(currency.length).trim())
            } else if (txt.endsWith(currency)) {
                _editText!!.setText(txt.substring(0, txt.length - currency.length).trim())
            }
        }
        _editText!!.selectAll()
    }

    /**
     * With min 100 and max 1000, "50" is rejected (-1 plus shake), "250" is accepted and focus is
     * cleared, which makes handleFocusChange call updateDisplay. When not editing, the button acts
     * as a clear that returns to the placeholder.
     */
    private fun confirmAmount() {
        _editText!!.hint = ""
        if (_editing) {


            try {
                val txt = _editText?.text.toString()

                if (currency.isNotEmpty() && txt.startsWith(currency)) {
                    val amt = txt.substring(currency.length).trim().toFloat()
                    if (amt <= maximum && minimum <= amt) {
                        setAmount(amt)
                        _editText?.clearFocus()
                    } else {
                        setAmount(-1f)
                        ShakeAnimator.shake(this)
                    }
                } else if (currency.isNotEmpty() && txt.endsWith(currency)) {

                    val amt = txt.substring(0, txt.length - currency.length).trim().toFloat()
                    if (amt <= maximum && minimum <= amt) {
                        setAmount(amt)
                        _editText?.clearFocus()
                    } else {
                        setAmount(-1f)
                        ShakeAnimator.shake(this)
                    }

                } else {
                    // Reached when the currency is empty or the symbol sits in the middle; toFloat
                    // then throws for any non-numeric text and the catch block decides.
                    val amt = txt.toFloat()
                    if (amt <= maximum && minimum <= amt) {
                        setAmount(amt)
                        _editText?.clearFocus()
                    } else {
                        setAmount(-1f)
                        ShakeAnimator.shake(this)
                    }
                }


            } catch (ex: Exception) {
                // An emptied field counts as "no tip" rather than an error, so it is accepted as 0
                // instead of shaking.
                if (_editText?.text.toString() == "") {
                    setAmount(0f)
                    _editText?.clearFocus()
                } else {
                    setAmount(-1f)
                    ShakeAnimator.shake(this)
                }
            }


        } else {
            setAmount(0f)
            reset()
            _listener?.onConfirmed()
            _editText?.clearFocus()
        }
    }

    /**
     * Creates the trailing button and the EditText only on the first call and reuses them
     * afterwards; the keyboard is explicitly shown only on creation, while later calls rely on
     * requestFocus triggering handleFocusChange.
     */
    private fun openEditor(ctx: Context, view: View) {
        _listener?.onEditStarted()
        view.visibility = View.GONE

        if (_clearButton != null) {
            _clearButton!!.visibility = View.VISIBLE
            _clearButton!!.setImageResource(DrawableIds.ic_edit)
        } else {
            _clearButton = ImageView(ctx).apply {
                this.visibility = View.VISIBLE
                this.id = ViewIds.clearButton
                this.setImageResource(DrawableIds.ic_edit)
                this.setOnClickListener {onClearClicked(it)}

                // Button is 28dp wide, full height, pinned to the end edge; the EditText below is
                // constrained to its start, so the button has to exist first.
                addView(this, LayoutParams(ScreenUtils.dp(28), LayoutParams.MATCH_PARENT).apply {
                    this.bottomToBottom = LayoutParams.PARENT_ID
                    this.topToTop = LayoutParams.PARENT_ID
                    this.endToEnd = LayoutParams.PARENT_ID
                    this.marginEnd = ScreenUtils.dp(10)
                })
            }
        }

        if (_editText != null) {
            _editText!!.visibility = View.VISIBLE
            _editText!!.requestFocus()
            _editText!!.gravity = Gravity.NO_GRAVITY
        } else {
            _editText = EditText(ctx).apply {
                this.isClickable = false
                isFocusable = true
                this.requestFocus()
                // mutate() keeps the colour filter from affecting other views that share the same
                // background drawable state.
                this.background.mutate().setColorFilter(ContextCompat.getColor(ctx, android.R.color.transparent), PorterDuff.Mode.SRC_ATOP)
                this.gravity = Gravity.NO_GRAVITY
                this.visibility = View.VISIBLE
                // The decimal flag allows fractional tips; without it the keypad accepts whole
                // numbers only.
                this.inputType = when(_decimalInput) {
                    true -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    else -> InputType.TYPE_CLASS_NUMBER
                }
                this.hint = "${CurrencyFormatter.format(minimum.toString(), currency)} - ${CurrencyFormatter.format(maximum.toString(), currency)}"
                this.setHintTextColor(ContextCompat.getColor(ctx, ColorIds.hintColor))
                this.setTextColor(ContextCompat.getColor(ctx, ColorIds.textColor))
                this.id = ViewIds.amountEditText
                // Input is capped at 12 characters unless setInputLength set another limit.
                this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(_inputLength))

                this.setOnEditorActionListener { v, actionId, event ->
                   handleEditorAction(v, actionId, event)
                }
                this.setOnFocusChangeListener { v, hasFocus -> handleFocusChange(v, hasFocus)}
            }
            // Fired only when the editor is first built, not on later reopenings.
            _listener?.onEditorReady()

            addView(_editText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                this.topToTop = LayoutParams.PARENT_ID
                this.bottomToBottom = LayoutParams.PARENT_ID
                this.endToStart = ViewIds.clearButton
                this.startToStart = LayoutParams.PARENT_ID
                this.marginEnd = ScreenUtils.dp(10)
                this.marginStart = ScreenUtils.dp(20)
            })
            toggleKeyboard(true)
        }
        val transition = Slide().apply {
            duration = 300
        }
        TransitionManager.beginDelayedTransition(this@TipAmountView, transition)
    }

    /**
     * Returning true consumes the Done action; false lets the default IME handling proceed once
     * the amount is acceptable.
     */
    private fun handleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            confirmAmount()
            // keep the editor open while the entered amount is invalid
            if (_amount < 0) {
                return true
            }
        }
        return false
    }

    /**
     * On focus loss with a rejected amount (-1), the keyboard and text are left as they are so the
     * user can correct the entry.
     */
    private fun handleFocusChange(row: View?, hasFocus: Boolean) {
        if (hasFocus) {
            _listener?.onEditStarted()
            toggleKeyboard(true)
            startEditing()
        } else {
            if (_amount >= 0) {
                toggleKeyboard(false)
                updateDisplay()
            }
        }
    }

    private fun onClearClicked(view: View) {
        confirmAmount()
    }

    private fun onRootClicked(view: View) {
        if (_editText?.visibility == View.VISIBLE) {
            _editText?.requestFocus()
        }
    }

    /**
     * A negative amount matches neither branch, so the display is left unchanged.
     */
    private fun updateDisplay() {
        when {
            _amount > 0F -> {
                _editText!!.gravity = Gravity.CENTER
                // Hiding the field, starting the Fade and then showing it again makes the
                // transition animate the formatted amount in.
                _editText!!.visibility = View.INVISIBLE

                val transition = Fade().apply {
                    duration = 400
                    TransitionManager.beginDelayedTransition(this@TipAmountView, this)
                }
                _editText!!.visibility = View.VISIBLE

                // Removing commas keeps the displayed text parseable by toFloat after startEditing
                // strips the currency symbol.
                _editText!!.setText(CurrencyFormatter.format(_amount.toString(), currency).replace(",", ""))
                _clearButton!!.setImageResource(DrawableIds.ic_payment_cash)
                _editing = false
                _listener?.onConfirmed()
            }
            _amount == 0F -> {
                setAmount(0f)
                reset()
                _listener?.onConfirmed()
            }
        }
    }

    private fun toggleKeyboard(show: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            return
        }
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Every change, including the -1 rejection and a 0 clear, is passed to the listener.
     */
    private fun setAmount(amount: Float) {
        _amount = amount
        _listener?.onAmountSelected(amount)
    }

    /**
     * A root click only refocuses the editor once it is visible; before that, only the placeholder
     * opens it.
     */
    private fun setUpListeners(ctx: Context) {
        this.setOnClickListener { onRootClicked(it) }
        _placeholderView?.setOnClickListener{ openEditor(ctx, it) }
    }

    private fun setUpView(ctx: Context) {
        this.isClickable = true

        _placeholderView = TextView(ctx).apply {
            this.gravity = Gravity.CENTER
            this.setTextColor(ContextCompat.getColor(ctx, ColorIds.textColor))
            this.text = ctx.getString(StringIds.tipPlaceholder)
            this.id = ViewIds.placeholderView

            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                this.topToTop = LayoutParams.PARENT_ID
                this.startToStart = LayoutParams.PARENT_ID
                this.bottomToBottom = LayoutParams.PARENT_ID
                this.endToEnd = LayoutParams.PARENT_ID
                this.marginStart = ScreenUtils.dp(8)
                this.marginEnd = ScreenUtils.dp(8)
            })
        }
    }

    /**
     * Returns to the placeholder state but keeps the created views for reuse; _amount is set
     * directly, so the listener is not notified here.
     */
    fun reset() {
        _amount = 0F
        _editText?.visibility = View.GONE
        _clearButton?.visibility = View.GONE
        _editText?.text?.clear()
        val transition = Slide().apply {
            duration = 400
            TransitionManager.beginDelayedTransition(this@TipAmountView, this)
        }
        _placeholderView?.visibility = View.VISIBLE
        _editText?.hint = "${CurrencyFormatter.format(minimum.toString(), currency)} - ${CurrencyFormatter.format(maximum.toString(), currency)}"
    }

    /**
     * Null arguments fall back to 0, "" and false; with both bounds null the range is 0..0.
     * Changing decInput later does not alter an EditText that already exists.
     */
    fun configure(min: Int?, max: Int?, cur: String?, decInput: Boolean?) {
        minimum = min ?: 0
        maximum = max ?: 0
        currency = cur ?: ""
        _decimalInput = decInput ?: false
    }

    /**
     * Back released with a valid or zero amount confirms it, with an invalid one discards it; the
     * event is always passed on to super.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (_amount >= 0) {
                    confirmAmount()
                } else {
                    reset()
                }
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * Applies the limit to an existing editor and stores it for one created later.
     */
    fun setInputLength(len: Int) {
        _inputLength = len
        this._editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(len))
    }

    /**
     * Reads layoutParams, so this has to be called after the view has layout params; without it no
     * listener callbacks fire.
     */
    fun setUpSizeAndListeners(listener: TipAmountViewListener) {
        _originalHeight = layoutParams.height
        _originalWidth = layoutParams.width
        _listener = listener
    }

    /**
     * setUpView must run first, because setUpListeners attaches the click handler to the
     * placeholder view it creates.
     */
    init {
        setUpView(context)
        setUpListeners(context)
    }
}
