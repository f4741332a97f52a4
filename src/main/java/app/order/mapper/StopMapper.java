/*
 * Builds the floating message shown with a shortcut from its response, tagging it with the
 * shortcut's id and turning the ttl into milliseconds.
 */
package app.order.mapper;

import data.image.ImageResponseModel;
import app.model.response2.PhraseResponseModel;
import shortcut.FloatingMessageModel;
import shortcut.ShortcutFloatingMessageResponseModel;
import app.ui.util.ScreenMetrics;

public final class StopMapper {
    public static final StopMapper instance = new StopMapper();

    private StopMapper() {
    }

    public final FloatingMessageModel toStop(ShortcutFloatingMessageResponseModel response, int shortcutId) {
        // A null response, a null phrase or null localized text all mean there is no floating
        // message.
        if (response == null) return null;
        PhraseResponseModel phraseModel = response.getMessagePhraseModel();
        if (phraseModel == null) return null;
        String message = phraseModel.localizedText();
        if (message == null) return null;
        String pinUrl = null;
        ImageResponseModel imageModel = response.getIconModel();
        if (imageModel != null) {
            // Only read when an icon is present; path and bucket are joined with no separator
            // between them.
            String densityBucket = ScreenMetrics.INSTANCE.getDensityBucket();
            pinUrl = imageModel.getPath() + densityBucket + "/" + imageModel.getName();
        }
        // For example, a ttl of 5 gives 5000; a fractional ttl is truncated before the multiply.
        Number ttl = response.getTtl();
        // ttl comes in seconds; 10 seconds when absent
        long defaultTtlInMillis = ttl != null ? (ttl.longValue() * 1000) : 10000L;
        return new FloatingMessageModel(shortcutId, message, pinUrl, defaultTtlInMillis, false);
    }
}
