/*
 * Builds an order tariff option from a tariff-package option, returning null for null input.
 */
package app.onboarding.mapper;

import tariff.model.TariffOption;

import mapper.Mapper;

public final class NoteMapper implements Mapper<TariffOption, order.model.TariffOption> {
    public static final NoteMapper INSTANCE = new NoteMapper();

    private NoteMapper() {
    }

    @Override // mapper.Mapper
    public order.model.TariffOption map(TariffOption response) {
        if (response == null) {
            return null;
        }
        // The option name's localized text fills both the second and fourth arguments. Keys go
        // through TokenListMapper, which keeps a null key list null, and details go through
        // ComboMapper. The fifth argument and both booleans are fixed.
        return new order.model.TariffOption(response.getOptionId(), response.getOptionName() != null ? response.getOptionName().localizedText() : null, response.getDescription() != null ? response.getDescription().localizedText() : null, response.getOptionName() != null ? response.getOptionName().localizedText() : null, null, TokenListMapper.INSTANCE.mapList(response.getKeys()), ComboMapper.INSTANCE.map(response.getDetails()), response.getTariffOptionId(), false, false);
    }
}
