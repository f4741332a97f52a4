/*
 * Holds onboarding topics in memory. setOnBoardingData stores them in a private field and
 * publishes them through onBoardingState. clear resets both to null. getGroup and getTip read only
 * the stored field.
 */
package onboarding

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import app.onboarding.model.OnboardingPageModel
import app.onboarding.model.OnboardingTopicModel
import app.onboarding.model.OnboardingTopicsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class OnBoardingViewModel @Inject constructor() : ViewModel() {
    private val mutableOnBoardingState =MutableStateFlow<OnboardingTopicsModel?>(value = null)
    private var onBoardingData:OnboardingTopicsModel? = null
    val onBoardingState:StateFlow<OnboardingTopicsModel?> = mutableOnBoardingState
    // Read by HomeFragment; nothing in the tree emits them yet.
    val bottomPanel = kotlinx.coroutines.flow.MutableSharedFlow<panels.BottomPanel>()
    val rateResult = kotlinx.coroutines.flow.MutableSharedFlow<app.payment.ScreenState>()
    /**
     * getOrNull returns null for an index out of range or when no data is set, instead of
     * throwing.
     */
    fun getGroup(index:Int):OnboardingTopicModel?{
        return onBoardingData?.topicList?.getOrNull(index)
    }
    /**
     * For example, getTip(1, 5) on a topic with three pages yields null.
     */
    fun getTip(groupIndex:Int,tipIndex:Int):OnboardingPageModel?{
        return getGroup(groupIndex)?.pages?.getOrNull(tipIndex)
    }
    fun setOnBoardingData(onBoardingData:OnboardingTopicsModel){
        this.onBoardingData = onBoardingData
        mutableOnBoardingState.value = onBoardingData
    }
    fun clear(){
        onBoardingData = null
        mutableOnBoardingState.value = null
    }
}
