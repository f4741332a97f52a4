/*
 * Copies an onboarding page response's content, images and layout into a page model, and returns
 * null for null input. As a raw Mapper, map casts its argument first.
 */
package app.route.convert;

import app.onboarding.model.OnboardingPageModel;
import app.onboarding.model2.OnboardingPageResponseModel;
import mapper.Mapper;

public final class StopConverter implements Mapper {
    public static final StopConverter INSTANCE = new StopConverter();

    @Override // mapper.Mapper
    public Object map(Object obj) {
        // An argument of any other type makes this cast throw ClassCastException.
        return convert((OnboardingPageResponseModel) obj);
    }

    public OnboardingPageModel convert(OnboardingPageResponseModel onboardingPageResponseModel) {
        if (onboardingPageResponseModel == null) {
            return null;
        }
        return new OnboardingPageModel(onboardingPageResponseModel.getContent(), onboardingPageResponseModel.getImages(), onboardingPageResponseModel.getLayout());
    }

    private StopConverter() {
    }
}
