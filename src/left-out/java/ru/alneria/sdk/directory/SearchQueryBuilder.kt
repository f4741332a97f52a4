package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId
import ru.alneria.sdk.Meter
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.platform.Locale

/**
 * Builder for search query object
 * @see SearchType
 */
class SearchQueryBuilder(ptr: Long) : NativeObject(ptr) {

    /**
     * Every setter returns a SearchQueryBuilder, so calls can be chained before build.
     */
    external fun build(): SearchQuery

    /**
     * Set the favorable report point.
     */
    external fun setGeoPoint(geoPoint: GeoPoint): SearchQueryBuilder

    /**
     * Set the viewing area.
     */
    external fun setAreaOfInterest(areaOfInterest: GeoRect?): SearchQueryBuilder

    /**
     * Set the filter search region.
     */
    external fun setSpatialRestriction(spatialRestriction: List<GeoPoint>?): SearchQueryBuilder

    /**
     * Set the search locale.
     */
    external fun setLocale(locale: Locale?): SearchQueryBuilder

    /**
     * @see SortingType
     */
    external fun setSortingType(sortingType: SortingType): SearchQueryBuilder

    /**
     * Set the page size.
     */
    external fun setPageSize(pageSize: Int): SearchQueryBuilder

    /**
     * Set the search radius.
     */
    external fun setRadius(radius: Meter): SearchQueryBuilder

    /**
     * Set search in visible area.
     */
    external fun setSearchNearby(searchNearby: Boolean): SearchQueryBuilder

    /**
     * Set additional filter for search result objects.
     */
    external fun setDirectoryFilter(filter: DirectoryFilter): SearchQueryBuilder

    /**
     * Set allowed result types.
     */
    external fun setAllowedResultTypes(types: List<ObjectType>): SearchQueryBuilder

    /**
     * The constructor takes a native pointer, so these factories are the way to start a query.
     */
    companion object {
        @JvmStatic
        external fun fromQueryText(text: String): SearchQueryBuilder

        @JvmStatic
        external fun fromRubricIds(rubricIds: List<RubricId>): SearchQueryBuilder

        /**
         * Combines free text with rubric filters in one query.
         */
        @JvmStatic
        external fun fromQueryTextAndRubricIds(text: String, rubricIds: List<RubricId>): SearchQueryBuilder

        @JvmStatic
        external fun fromOrgId(orgId: OrgId): SearchQueryBuilder

        @JvmStatic
        external fun fromGeoPoint(geoPoint: GeoPoint): SearchQueryBuilder

        @JvmStatic
        external fun fromBuildingId(buildingId: BuildingId): SearchQueryBuilder

        /**
         * @see SearchQuery
         */
        @JvmStatic
        external fun fromQuery(searchQuery: SearchQuery): SearchQueryBuilder
    }
}
