/*
 * Converts an onboarding topic response into the topics model, one topic at a time. Each topic
 * keeps its id and required flag, gets its pages through StopConverter, and gets an action built
 * from the localized action text and the command. map delegates to convert. The constructor is
 * private, so the shared INSTANCE is the only instance.
 */
package app.route.convert;

import app.onboarding.model.OnboardingActionModel;
import app.onboarding.model.OnboardingPageModel;
import app.onboarding.model.OnboardingTopicModel;
import app.onboarding.model.OnboardingTopicsModel;
import app.onboarding.model2.OnboardingPageResponseModel;
import app.onboarding.model2.OnboardingResponseModel;
import app.onboarding.model2.OnboardingTopicResponseModel;
import mapper.Mapper;

import java.util.ArrayList;

public final class RouteConverter implements Mapper<OnboardingTopicResponseModel, OnboardingTopicsModel> {
    public static final RouteConverter INSTANCE = new RouteConverter();

    @Override // mapper.Mapper
    public OnboardingTopicsModel map(OnboardingTopicResponseModel obj) {
        return convert(obj);
    }

    public OnboardingTopicsModel convert(OnboardingTopicResponseModel onboardingTopicResponseModel) {
        // A null response or a null topic list gives null, while an empty list gives a model with
        // zero topics.
        if ((onboardingTopicResponseModel != null ? onboardingTopicResponseModel.getTopic() : null) == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (OnboardingResponseModel onboardingResponseModel : onboardingTopicResponseModel.getTopic()) {
            int topicId = onboardingResponseModel.getTopicId();
            Iterable<OnboardingPageResponseModel> messages = onboardingResponseModel.getMessages();
            ArrayList arrayList2 = new ArrayList();
            for (OnboardingPageResponseModel onboardingPageResponseModel : messages) {
                OnboardingPageModel convert = StopConverter.INSTANCE.convert(onboardingPageResponseModel);
                // Null pages are dropped, so messages [a, null] yield a single page.
                if (convert != null) {
                    arrayList2.add(convert);
                }
            }
            // getAction and getText are used unchecked, so a null action or text throws a
            // NullPointerException.
            arrayList.add(new OnboardingTopicModel(topicId, arrayList2, new OnboardingActionModel(onboardingResponseModel.getAction().getText().localizedText(), onboardingResponseModel.getAction().getCommand()), onboardingResponseModel.isRequired()));
        }
        return new OnboardingTopicsModel(arrayList);
    }

    private RouteConverter() {
    }
}
