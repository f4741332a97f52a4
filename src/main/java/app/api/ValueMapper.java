/*
 * Declares asynchronous lookups and writes that deliver results as Kotlin Flows; the three
 * tariff-state methods wrap each TariffStateModel in a Resource.
 */
package app.api;

import kotlinx.coroutines.flow.Flow;

import resource.Resource;
import tariff2.TariffStateModel;

import tariff.model2.TariffStateByProductIdRequestModel;
import tariff.model2.TariffStateRequestModel;

public interface ValueMapper {
	/**
	 * This is a raw Flow, so the element type is not checked.
	 */
	Flow findByName(String q);

	Flow findById(long id);

	Flow<Resource<TariffStateModel>> findByKey(TariffStateByProductIdRequestModel tariffStateByProductIdRequestModel);

	Flow<Resource<TariffStateModel>> create(TariffStateRequestModel tariffStateRequestModel);

	Flow<Resource<TariffStateModel>> wrap(TariffStateRequestModel item);
}
