/*
 * Maps a fare wrapper to its UI model. It requires the nested fare object, its shuttle id and its
 * fare amount, and returns null if any of them is missing.
 */
package app.availability;

import shuttle.ui.SolsaNoUiModel;
import solsano.SolsaNoResponseModel;
import solsano.SolsaNoWrapperResponseModel;
import mapper.Mapper;

public final class QuoteMapper implements Mapper<SolsaNoWrapperResponseModel, SolsaNoUiModel> {
    public static final QuoteMapper INSTANCE = new QuoteMapper();

    private QuoteMapper() {
    }

    @Override
    public SolsaNoUiModel map(final SolsaNoWrapperResponseModel dto) {
        if (dto == null) return null;
        final SolsaNoResponseModel fare = dto.getFare();
        if (fare == null) return null;
        final Long shuttleId = fare.getShuttleId();
        if (shuttleId == null) return null;
        final Double fareAmount = fare.getFare();
        if (fareAmount == null) return null;
        // The promo code, type and amount are optional and pass through as they are, possibly
        // null.
        return new SolsaNoUiModel(
                shuttleId,
                fareAmount,
                fare.getPromoCode(),
                fare.getPromoType(),
                fare.getPromoAmount()
        );
    }
}
