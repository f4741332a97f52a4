/*
 * Customer care contract: one method streams the list of care options, the other submits a
 * request. Both return flows of Resource values.
 */
package app.mapping;

import app.model5.CareModel;
import app.orderhistory.model.CustomerCareSubmitRequest;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import resource.Resource;

public interface ResultFactory {
    Flow<Resource<List<CareModel>>> getCustomerCareOptions();

    Flow<Resource<Unit>> createFor(CustomerCareSubmitRequest customerCareSubmitRequest);
}
