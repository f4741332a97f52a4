package app.suggestion.mapper

import app.data.address.SuggestionResponseModel
import app.data.address.SuggestionsResponseModel
import mapper.Mapper

/** Unwraps the suggestions list; an absent list stays null. */
object SuggestionsMapper : Mapper<SuggestionsResponseModel, List<SuggestionResponseModel>?> {
    override fun map(input: SuggestionsResponseModel) = input.suggestionsResponseModel
}
