/*
 * Converts one server shortcut response into a ShortcutModel for display, or into null when the
 * input or its shortcut type is missing. It builds the badge, the enabled state and, through
 * StopMapper, the floating message, then chooses title, icon and image from the service type.
 * Known service types get fixed local resources. Any other type takes its name and an image URL
 * assembled from the response and the screen density bucket.
 */
package app.order.mapper;

import data.image.ImageResponseModel;
import mapper.Mapper;
import app.resources.DrawableRes;
import app.resources.StyleIds;
import app.model.response2.PhraseResponseModel;
import shortcut.BadgeAlignment;
import shortcut.BadgeModel;
import shortcut.FloatingMessageModel;
import shortcut.ServiceType;
import shortcut.ShortcutBadgeResponseModel;
import shortcut.ShortcutMetadataResponseModel;
import shortcut.ShortcutModel;
import shortcut.ShortcutResponseModel;
import shortcut.ShortcutStateResponseModel;
import shortcut.ShortcutType;
import shortcut.StateModel;
import app.fragment.transition.UiExtensionsKtKt;
import app.ui.util.ScreenMetrics;

public final class OrderDetailsMapper implements Mapper {
    public static final OrderDetailsMapper instance = new OrderDetailsMapper();

    private OrderDetailsMapper() {
    }

    /**
     * Reads the details and type models without checking them for null, so the response must carry
     * both.
     */
    public ShortcutModel map(ShortcutResponseModel value) {
        if (value == null) return null;

        // Read once up front, even though only the image URL of an unknown service type uses it.
        String densityBucket = ScreenMetrics.INSTANCE.getDensityBucket();

        Integer shortcutIntegerId = value.getShortcutId();
        // Without a server id the shortcut gets UiExtensionsKtKt.randomId(). The same id goes to the
        // floating message, so both share it.
        int shortcutId = shortcutIntegerId != null ? shortcutIntegerId.intValue() : UiExtensionsKtKt.randomId();

        ShortcutBadgeResponseModel badgeResponse = value.getBadgeModel();
        BadgeModel badgeModel;
        if (badgeResponse != null) {
            String text = badgeResponse.getMessagePhraseModel().localizedText();
            BadgeAlignment alignment = badgeResponse.getAlignment();
            if (alignment == null) {
                alignment = BadgeAlignment.END;
            }
            String badgeColor = badgeResponse.getColorHex();
            badgeModel = new BadgeModel(text, alignment, badgeColor);
        } else {
            badgeModel = null;
        }

        ShortcutStateResponseModel stateResponse = value.getStateModel();
        StateModel stateModel;
        if (stateResponse != null) {
            boolean isActive = stateResponse.isEnabled();
            String disabledMessage = stateResponse.getDisabledMessage();
            stateModel = new StateModel(isActive, disabledMessage);
        } else {
            // No state in the response means the shortcut is enabled and has no disabled message.
            stateModel = new StateModel(true, null);
        }

        // Gets null when the response has no floating message or no readable text for it;
        // otherwise the message carries this shortcut's id.
        FloatingMessageModel floatingMessageModel = StopMapper.instance.toStop(value.getFloatingMessageModel(), shortcutId);

        Integer title;
        ServiceType icon;
        // Holds the image: a drawable resource for known service types or a URL string for others,
        // hence the Object type; icon keeps the matched ServiceType or null.
        Object serviceType;
        String subtitle;

        ServiceType type = value.getDetailsModel().getServiceType();
        if (type == ServiceType.DELIVERY) {
            title = StyleIds.deliveryTitle;
            icon = ServiceType.DELIVERY;
            serviceType = DrawableRes.deliveryIcon;
            subtitle = null;
        } else if (type == ServiceType.EVACUATOR) {
            title = StyleIds.evacuatorTitle;
            icon = ServiceType.EVACUATOR;
            serviceType = DrawableRes.evacuatorIcon;
            subtitle = null;
        } else if (type == ServiceType.SHUTTLE) {
            title = StyleIds.shuttleTitle;
            icon = ServiceType.SHUTTLE;
            serviceType = DrawableRes.shuttleIcon;
            subtitle = null;
        } else if (type == ServiceType.TIP) {
            title = StyleIds.tipTitle;
            icon = ServiceType.TIP;
            serviceType = DrawableRes.tipIcon;
            subtitle = null;
        } else if (type == ServiceType.TRUCK) {
            title = StyleIds.truckTitle;
            icon = ServiceType.TRUCK;
            serviceType = DrawableRes.truckIcon;
            subtitle = null;
        } else {
            // unknown service type: text and image come from the response itself
            PhraseResponseModel namePhrase = value.getDetailsModel().getNamePhraseModel();
            String name = namePhrase != null ? namePhrase.localizedText() : null;
            subtitle = name != null ? name : "";

            ImageResponseModel imageModel = value.getDetailsModel().getIconModel();
            String imagePath = null;
            if (imageModel != null) {
                // No separator is added between path and bucket, so the path must end with one;
                // e.g. path img/, bucket hdpi and name car.png give img/hdpi/car.png.
                imagePath = imageModel.getPath() + densityBucket + "/" + imageModel.getName();
            }
            title = null;
            icon = null;
            serviceType = imagePath;
        }

        ShortcutType shortcutType = value.getTypeModel().getShortcutType();
        // Checked only after the parts above are built, so a random id may already have been drawn
        // for a shortcut that is then dropped.
        if (shortcutType == null) return null;

        Number ttl = value.getTtl();
        // Converts seconds to milliseconds; longValue truncates first, so a ttl of 2.5 becomes
        // 2000 and a ttl of 30 becomes 30000.
        Long id = ttl != null ? Long.valueOf(ttl.longValue() * 1000) : null;

        ShortcutMetadataResponseModel metadata = value.getTypeModel().getMetadata();
        // Metadata is optional, and each of combo id, line id and url falls back to null on its
        // own.
        Long comboId = metadata != null ? metadata.getTariffComboId() : null;

        ShortcutMetadataResponseModel metadata2 = value.getTypeModel().getMetadata();
        Long lineId = metadata2 != null ? metadata2.getShuttleLineId() : null;

        ShortcutMetadataResponseModel metadata3 = value.getTypeModel().getMetadata();
        String url = metadata3 != null ? metadata3.getUrl() : null;

        return new ShortcutModel(shortcutId, shortcutType, serviceType, title, subtitle, icon, badgeModel, floatingMessageModel, stateModel, lineId, comboId, id, false, url, null);
    }

    @Override
    public Object map(Object input) {
        // Lets the raw Mapper interface reach the typed overload; any input that is not a
        // ShortcutResponseModel fails the cast.
        return map((ShortcutResponseModel) input);
    }
}
