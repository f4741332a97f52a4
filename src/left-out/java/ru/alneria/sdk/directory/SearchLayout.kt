/*
 * A search view that inflates an input field, close button, progress indicator and results list,
 * and drives them from a SearchViewModel obtained when it is attached to a window. Public calls
 * made before attachment, such as callback changes, engine configuration and hiding results, are
 * launched in supportScope and wait on deferredViewModel, so they run once initViewModel completes
 * it. On attach it resolves the view-tree lifecycle owner and view-model store owner, sets up the
 * list once, and collects uiState while the owner is RESUMED, switching the visibility of the list
 * and indicator for each state. On detach it cancels the collector and supportScope and empties
 * the model's callbacks, and the next attach builds a new scope.
 */
package ru.alneria.sdk.directory

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.R
import app.ui.binding.DgisSearchAndSuggestLayoutBinding
import ru.alneria.sdk.ui.dp

/**
 *
 * Кастомный вью для поиска. Имеет поле ввода, кнопки и список результатов.
 *
 * @param options - настройки поисковой строки и кнопок
 */
public class SearchLayout : LinearLayout {

    /**
     * Assigned on each attach from the view-tree lifecycle owner and used only to launch the
     * uiState collector.
     */
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    /**
     * Set in initViewModel, and reading it before the first attach throws, which is why calls made
     * before attachment go through deferredViewModel instead.
     */
    internal lateinit var viewModel: SearchViewModel
    /**
     * Completed with the model on the first attach, and awaiting coroutines cast the result to
     * SearchViewModel or SearchViewConfigurator; a CompletableDeferred completes only once, so
     * later complete calls keep the first value.
     */
    private val deferredViewModel = CompletableDeferred<Any>()

    /**
     * Starts non-null so calls can queue before attachment, and has no dispatcher, so its
     * coroutines run on Dispatchers.Default; after a detach it is null, and helper calls made
     * until the next attach are silently dropped.
     */
    private var supportScope: CoroutineScope? = CoroutineScope(SupervisorJob())

    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Guards one-time list setup (decoration, adapter, scroll listener, adapter item callback) so
     * repeated attach cycles do not add them twice.
     */
    private var recyclerInitialized = false
    private var uiStateJob: Job? = null

    internal val binding: DgisSearchAndSuggestLayoutBinding

    internal val searchInputView: SearchInputView
    internal val recyclerView: RecyclerView
    private val searchAndSuggestRVAdapter = SearchAndSuggestsAdapter()
    internal val loadingIndicator: CircularProgressIndicator

    /**
     * The view's own callback list; the whole list is sent to the model after each change and on
     * every attach.
     */
    private val searchViewCallbacks = mutableListOf<SearchViewCallback>()
    /**
     * Passed to the model factory: defaults, values parsed from XML attributes, or caller-supplied
     * options, depending on the constructor used.
     */
    private val initOptions: SearchOptions

    @JvmOverloads
    public constructor(context: Context) : super(context) {
        binding = DgisSearchAndSuggestLayoutBinding.inflate(
            LayoutInflater.from(context.contextWrapper()), this, true
        )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = SearchOptions()
    }

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DgisSearchAndSuggestLayoutBinding.inflate(
            LayoutInflater.from(context.contextWrapper()), this, true
        )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = SearchOptions.fromAttributes(context, attrs)
    }

    public constructor(context: Context, options: SearchOptions) : super(context) {
        binding = DgisSearchAndSuggestLayoutBinding.inflate(
            LayoutInflater.from(context.contextWrapper()), this, true
        )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = options
    }

    private fun clearSearchViewCallbacksInVM() {
        supportScope?.launch {
            val viewModel = deferredViewModel.await() as SearchViewModel
            viewModel.setSearchViewCallbacks(emptyList())
        }
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun initViewModel() {
        val viewModelFactory = SearchViewModel.Factory(options = initOptions)
        // ViewModelProvider returns the existing instance from the same store owner on reattach;
        // the !! throws if the view tree has no ViewModelStoreOwner.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!, viewModelFactory)[SearchViewModel::class.java]
        deferredViewModel.complete(viewModel)
        searchInputView.viewModel = viewModel
        // Registered only on the first attach, since recyclerInitialized is set to true right
        // after the list setup.
        if (!recyclerInitialized) searchAndSuggestRVAdapter.addAdapterItemCallback(viewModel.adapterItemCallback)
    }

    private fun setSearchViewCallbacksInVM() {
        // If supportScope is null at this point, the update is lost, but onAttachedToWindow sends
        // the list again.
        supportScope?.launch {
            val viewModel = deferredViewModel.await() as SearchViewModel
            viewModel.setSearchViewCallbacks(searchViewCallbacks)
        }
    }

    /**
     * Добавляет сколько угодно
     * коллбеков
     *
     * @param callback - callback для отслеживания событий вью
     */
    public fun addSearchViewCallback(callback: SearchViewCallback) {
        // Duplicates are allowed, so a callback added twice is stored twice.
        searchViewCallbacks.add(callback)
        setSearchViewCallbacksInVM()
    }

    /**
     * Удаляет все коллбеки
     *
     */
    public fun clearSearchViewCallbacks() {
        searchViewCallbacks.clear()
        clearSearchViewCallbacksInVM()
    }


    /**
     * Позволяет сконфигурировать SearchEngine
     *
     * @param block - вызывается с [SearchViewConfigurator], когда модель готова
     */
    public fun configureSearchEngine(block: SearchViewConfigurator.() -> Unit) {
        supportScope?.launch {
            val viewModel = deferredViewModel.await() as SearchViewConfigurator
            viewModel.block()
        }
    }

    /**
     * Закрывает результаты поиска
     */
    public fun hideResults() {
        // Keyboard and focus are handled at once; only the model call waits for the deferred.
        hideKeyboard()
        supportScope?.launch {
            val viewModel = deferredViewModel.await() as SearchViewModel
            viewModel.hideSearchResults()
        }
        binding.dgisSearchInputView.clearFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (supportScope == null) {
            // Recreated after a detach set it to null, so queued calls work again.
            supportScope = CoroutineScope(SupervisorJob())
        }
        // Throws if the view is attached in a tree that has no LifecycleOwner.
        lifecycleOwner = findViewTreeLifecycleOwner()!!

        lifecycleScope = lifecycleOwner.lifecycleScope

        initViewModel()

        binding.dgisSearchCloseButton.setOnClickListener { viewModel.closeSearch() }

        if (!recyclerInitialized) recyclerView.apply {
            val dividerItemDecoration = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
            val backgroundColor = TypedValue()
            // With resolveRefs set to true, the attribute is resolved and its data field is used
            // directly as the divider color int.
            context.theme.resolveAttribute(
                R.attr.dgis_searchPrimaryBackgroundColor,
                backgroundColor,
                true
            )
            dividerItemDecoration.setDividerColor(
                backgroundColor.data
            )
            // The divider starts 56dp in from the start edge and is 1dp thick, and the last item
            // gets no divider.
            dividerItemDecoration.setDividerInsetStart(context.dp(56))
            dividerItemDecoration.setLastItemDecorated(false)
            dividerItemDecoration.setDividerThickness(context.dp(1))
            addItemDecoration(dividerItemDecoration)
            adapter = searchAndSuggestRVAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the keyboard as soon as the user starts dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
                }
            })
        }
        recyclerInitialized = true

        // A new collector is launched on each attach after the previous one was cancelled on
        // detach; repeatOnLifecycle restarts collection whenever the owner returns to RESUMED and
        // cancels it when it drops below that state.
        uiStateJob = lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        SearchUiState.Loading -> {
                            recyclerView.visibility = View.GONE
                            loadingIndicator.visibility = View.VISIBLE
                        }

                        is SearchUiState.Success -> searchAndSuggestRVAdapter.submitList(uiState.value) {
                            // Visibility changes only in submitList's commit callback, after the
                            // new items are applied, so the list is never shown with stale rows.
                            recyclerView.visibility = View.VISIBLE
                            loadingIndicator.visibility = View.GONE
                        }

                        SearchUiState.NoResults -> {
                            loadingIndicator.visibility = View.GONE
                            recyclerView.visibility = View.GONE
                        }

                        is SearchUiState.UpdatedQueryFromSuggest -> {
                            // The list stays visible and the indicator is shown while the query
                            // text is replaced from the chosen suggestion.
                            recyclerView.visibility = View.VISIBLE
                            loadingIndicator.visibility = View.VISIBLE
                            searchInputView.updateQueryTextFromSuggest(uiState.text, uiState.shouldUpdateQuery)
                        }

                        SearchUiState.SearchClosed -> {
                            // Removes binding.root from this view, and nothing in this class adds
                            // it back.
                            removeView(binding.root)
                        }
                    }
                }
            }
        }
        setSearchViewCallbacksInVM()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiStateJob?.cancel()
        uiStateJob = null
        // The model's callbacks are cleared directly, just before supportScope is
        // cancelled.
        viewModel.setSearchViewCallbacks(emptyList())
        supportScope?.cancel()
        supportScope = null
    }

    /**
     * Удаляет конкретный коллбек
     *
     * @param callback - callback для отслеживания событий вью
     */
    public fun removeSearchViewCallback(callback: SearchViewCallback) {
        // Removes only the first equal entry; if the callback is absent the list is unchanged, but
        // it is still sent to the model again.
        searchViewCallbacks.remove(callback)
        setSearchViewCallbacksInVM()
    }

    /**
     * Устанавливает распознавалку речи.
     *
     * @param recognizer - распознавалка речи [SpeechRecognizer].
     */
    public fun setupSpeechRecognition(recognizer: SpeechRecognizer?) {
        // Works before attachment because the binding exists from construction.
        binding.dgisSearchInputView.setupSpeechRecognition(recognizer)
    }

}
