/*
 * Builds a Receipt from a SummaryData model, converting the addresses through TextNumberMapper and
 * the order, payee and payment through their own mappers. Unlike DetailMapper and ListingMapper,
 * it never returns null: a null model yields a Receipt filled with sentinels and default nested
 * objects.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.SummaryData;
import app.orderhistory.details.TextNumber;
import java.util.ArrayList;
import java.util.List;
import app.order2.Location2;
import app.order2.Receipt;

public final class SummaryMapper implements Mapper<SummaryData, Receipt> {
    public static final SummaryMapper INSTANCE = new SummaryMapper();

    private SummaryMapper() {}

    @Override
    public Receipt map(SummaryData model) {
        return convert(model);
    }

    public Receipt convert(SummaryData model) {
        List<Location2> addressPoints = new ArrayList<>();
        // This null check and the ones in each argument below let a null summary still produce a
        // receipt, with an empty address list.
        if (model != null && model.getAddresses() != null) {
            for (TextNumber textNumber : model.getAddresses()) {
                addressPoints.add(TextNumberMapper.INSTANCE.convert(textNumber));
            }
        }
        // Amount and service id default to -1 and strings to empty. When the model is null, each
        // nested mapper receives null and returns its own default object, such as an empty Payee.
        return new Receipt(
                addressPoints,
                model != null && model.getAmount() != null ? model.getAmount() : -1,
                model != null && model.getCreateDate() != null ? model.getCreateDate() : "",
                model != null && model.getCurrency() != null ? model.getCurrency() : "",
                TimedMapper.INSTANCE.convert(model != null ? model.getOrder() : null),
                TextPairMapper.INSTANCE.convert(model != null ? model.getPayee() : null),
                CodeMapper.INSTANCE.convert(model != null ? model.getPayment() : null),
                model != null && model.getServiceId() != null ? model.getServiceId() : -1
        );
    }
}
