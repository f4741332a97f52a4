/*
 * Single-method hook that receives a feedback bottom sheet fragment instance.
 */
package app.feedback;

import am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment;

public interface FeedbackSheetListener {
    void injectFeedbackSheet(FeedbackBottomSheetFragment feedbackBottomSheetFragment);
}
