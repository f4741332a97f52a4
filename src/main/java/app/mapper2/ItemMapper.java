/*
 * A Mapper that turns a list of purpose responses into PurposeReasonModel items, one for each
 * element, in order; a null list maps to null. Each item gets the purpose id, the localized
 * purpose text, the purpose type's enum name or null, and false.
 */
package app.mapper2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

import purpose.model.PurposeResponseModel;
import purpose.model.PurposeType;

import tariff2.PurposeReasonModel;

public final class ItemMapper implements Mapper {

    public static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() { }

    @Override
    public Object map(final Object value) {
        return mapItems((List) value);
    }

    public List mapItems(final List source) {
        if (source != null) {
            // Presizes the list to the source's size, or to 10 when the source is not a
            // Collection.
            final var list = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable<?>) source, 10));
            for (final var response : (Iterable<PurposeResponseModel>) source) {
                PurposeType type;
                list.add(new PurposeReasonModel(
                        response.getPurposeId(),
                        response.getPurposeText().localizedText(),
                        (type = response.getPurposeType()) != null ? type.name() : null, false));
            }
            return list;
        }
        return null;
    }
}
