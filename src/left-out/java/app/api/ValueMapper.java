package app.api;

import kotlinx.coroutines.flow.Flow;

import tariff.model2.TariffStateByProductIdRequestModel;
import tariff.model2.TariffStateRequestModel;

/**
 * Every lookup and creation here returns a Flow rather than a plain result.
 */
public interface ValueMapper {
	Flow findByName(String q);

	Flow findById(long id);

	Flow findByKey(TariffStateByProductIdRequestModel tariffStateByProductIdRequestModel);

	Flow create(TariffStateRequestModel tariffStateRequestModel);

	Flow wrap(TariffStateRequestModel item);
}
