package app.geo;

import app.model4.BranchGroupModel;
import app.model4.ClosestCompaniesModel;
import app.model4.TipsCompanyDetailsModel;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import resource.Resource;

/**
 * Tips venues (tips host): closest branches, one company's branch details, branch groups.
 */
public interface GeoCalculator {

  Flow<Resource<List<ClosestCompaniesModel>>> computeDistance(double latitude, double longitude);

  /**
   * The company id comes first, then the branch id.
   */
  Flow<Resource<TipsCompanyDetailsModel>> computeDurationMillis(long startTime, long endTime);

  Flow<Resource<List<BranchGroupModel>>> computeBearing(double latitude, double longitude);
}
