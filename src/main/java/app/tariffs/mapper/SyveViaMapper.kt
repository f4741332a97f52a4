/*
 * Turns a nullable tariff-state response into the tariff screen model. buildDetails walks each
 * named tariff group, adding a title item and a tab, then one combo item per tariff combo with its
 * formatted price, ETA, travel duration, condition icons and option lists. The shared static flag
 * TariffItem.TariffCombo.preselected is both read and written here, so the result also depends on
 * earlier calls and on SyveViaFragment's pending selection. After the groups, payment groups, the
 * chosen payment method and addresses are resolved, and the first combo is selected when no combo
 * matches the stored selection.
 */
package app.tariffs.mapper

import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaFragment
import app.datetime.IsoDateFormatter
import app.fragment.transition.formatHourMinute
import app.fragment.transition.toImageModel
import app.resources.ColorRes
import app.resources.DrawableRes
import app.ui.util.ScreenMetrics
import mapper.Mapper
import mapping2.AddressMapper
import tariff2.ConditionModel
import tariff2.PreorderModel
import tariff2.StateModel
import tariff2.TariffItem
import tariff2.TariffOptionModel
import tariff2.TariffStateModel
import tariff2.TariffTabModel
import route.RouteSegmentMapper
import tariff.ConditionType
import tariff.OptionResponseModel
import tariff.TariffStateResponseModel

object SyveViaMapper : Mapper<TariffStateResponseModel?, TariffStateModel> {
    override fun map(from: TariffStateResponseModel?): TariffStateModel {
        return buildDetails(from)
    }


    /**
     * A null receiver gives an empty list. An option is selected when its id is in selectedId.
     * applyGroupSelection runs only after every item has been built, so each item is handed the
     * complete list.
     */
    private fun List<OptionResponseModel>?.toSelectionItems(selectedId: List<Long>): List<TariffOptionModel> {
        val options = this?.map {
            TariffOptionModel(
                groupId = it.groupId,
                name = it.name.localizedText(),
                isSelected = selectedId.contains(it.id),
                isEnabled = true,
                optionId = it.id
            )
        } ?: emptyList()

        return options.onEach { it.applyGroupSelection(options) }
    }

    /**
     * Permanent options are always shown as selected and enabled, whatever the stored selection
     * holds.
     */
    private fun List<OptionResponseModel>?.toAllSelectedItems(): List<TariffOptionModel> {
        return this?.map {
            TariffOptionModel(
                groupId = it.groupId,
                name = it.name.localizedText(),
                isSelected = true,
                isEnabled = true,
                optionId = it.id
            )
        } ?: emptyList()
    }

    private fun buildDetails(from: TariffStateResponseModel?): TariffStateModel {
        val adapterData = mutableListOf<TariffItem>()
        val tabsData = mutableListOf<TariffTabModel>()
        val preorderTimeIsoString = from?.selected?.preorderTimeISO

        // The preorder time is parsed only when one is stored. Otherwise it stays null, which
        // later makes isPreorderTimeChosen false and leaves preorderSelectedDateTime empty.
        val preorderDateTime = with(IsoDateFormatter) { preorderTimeIsoString?.let { zonedFormatter(it) } }
        val selectedOptionId = from?.selected?.optionIds

        var selectedTariffCombo: TariffItem.TariffCombo? = null
        // The currency is appended straight after the price with no separator, for example "1200"
        // becomes "1200" followed by the symbol.
        val currency = from?.currency ?: "֏"
        val densityBucket = ScreenMetrics.getDensityBucket()
        // A null response skips the whole loop. A group whose name has no localized text is
        // dropped entirely through continue, with no title, tab or combos.
        if (from != null) for (tariffGroup in from.tariffGroups.orEmpty()) {
            val groupName = tariffGroup.groupName?.localizedText() ?: continue
            adapterData.add(
                TariffItem.TitleItem(
                    title = groupName
                )
            )
            val tab = TariffTabModel(
                tabName = groupName,
                isSelected = false
            )

            val combos = tariffGroup.tariffCombos.map { combo ->
                val selectedOption = combo.options.optional.toSelectionItems(selectedOptionId.orEmpty())
                val allSelectedOption = combo.options.permanent.toAllSelectedItems()

                var priceText: String
                var oldPrice: String? = null

                // Traced cases: finalPrice 800 and price 1000 show "800" with old price "1000".
                // finalPrice 1000 and price 1000 show "1000" with no old price. When only minPrice
                // is set, it is shown. In every other case, finalPrice is used, or price when
                // finalPrice is null.
                when {
                    combo.finalPrice == null && combo.price == null && combo.minPrice != null -> {
                        priceText = combo.minPrice.toString()
                    }

                    combo.finalPrice != null && combo.price != null -> {
                        if (combo.finalPrice!! < combo.price!!) {
                            priceText = combo.finalPrice.toString()
                            oldPrice = combo.price.toString()
                        } else {
                            priceText = combo.finalPrice.toString()
                        }
                    }

                    else -> {
                        priceText = (combo.finalPrice ?: combo.price).toString()
                    }
                }
                // A null ETA and the value -1 both display as "15+".
                val eta = combo.eta?.let {
                    if (it == -1) "15+" else it.toString()
                } ?: "15+"

                // Duration is computed only for a real ETA and a known route duration. For
                // example, eta 5 and route duration 600 pass 5*60+600 = 900 to formatHourMinute.
                val duration = if (combo.eta != -1 && combo.eta != null && from.route?.duration != null) {
                    val actualMinutes = combo.eta!! * 60 + from.route.duration!!
                    formatHourMinute(actualMinutes)
                } else {
                    null
                }

                // Conflict conditions get a red warning icon, Other conditions get a green info
                // icon, and any other type gets no icon. The message prefers the HTML text over
                // the plain message model.
                val condition = combo.conditions?.map {
                    val icon: Int?
                    val color: Int?
                    when {
                        it.conditionType == ConditionType.Conflict -> {
                            icon = DrawableRes.ic_warning
                            color = ColorRes.red_500
                        }

                        it.conditionType == ConditionType.Other -> {
                            icon = DrawableRes.ic_info
                            color = ColorRes.green_50a
                        }

                        else -> {
                            icon = null
                            color = null
                        }
                    }

                    ConditionModel(
                        message = it.messageHtml?.localizedText() ?: it.messageModel.localizedText(),
                        conditionType = it.conditionType,
                        conditionRequirement = it.conditionRequirement,
                        isBlocking = it.isBlocking,
                        iconRes = icon,
                        iconTintRes = color,
                        restrictionId = it.restrictionIds
                    )
                }

                // Remembered once, unless the details screen has a pending selection
                if (TariffItem.TariffCombo.preselected.not() && SyveViaFragment.pendingSelection() == null) {
                    // The flag is recomputed only while it is false and no selection is pending.
                    // The first combo with a selected optional option sets it to true, and it then
                    // stays true for later combos and later map calls.
                    TariffItem.TariffCombo.preselected = selectedOption.any { it.isSelected }
                }
                // takeIf turns false into null, so preselected is either true or null.
                val preselected = TariffItem.TariffCombo.preselected.takeIf { it }

                // With preselected null, displayOptions false gives shouldUpdateOptions true. The
                // combo then shows options only if one of its optional options is selected. With
                // preselected true, options are always shown.
                val shouldUpdateOptions = if (preselected == null) {
                    !combo.displayOptions
                } else {
                    !preselected
                }
                val canUpdateOptions =  if (shouldUpdateOptions) {
                    selectedOption.any { it.isSelected }
                } else {
                    true
                }

                // Matching is by comboId alone. If several combos match, the last one becomes
                // selectedTariffCombo.
                val isSelectedItem = from.selected?.tariffComboId == combo.comboId
                TariffItem.TariffCombo(
                    groupName = groupName,
                    tariffId = combo.tariffId,
                    comboId = combo.comboId,
                    isSelected = isSelectedItem,
                    imageModel = combo.logo.toImageModel(densityBucket),
                    name = combo.name.localizedText(),
                    eta = eta,
                    duration = duration,
                    price = "$priceText$currency",
                    beforeDiscountPrice = oldPrice?.let { "$it$currency" },
                    isSurge = combo.isSurge,
                    seatsCount = combo.seatsCount,
                    optionalOptions = selectedOption,
                    permanentOptions = allSelectedOption,
                    minPrice = combo.minPrice ?: throw NullPointerException("tariff.minPrice is null"),
                    finalPrice = combo.finalPrice ?: combo.minPrice,
                    displayOptions = canUpdateOptions,
                    promo = combo.promo,
                    canAddAddressDetails = combo.isAddressDetailsRequired == true,
                    conditions = condition,
                    isPromoDisabled = from.isPromoDisabled == true,
                    description = combo.description?.localizedText(),
                    detailsImageModel = combo.detailsLogo.toImageModel(),
                    preorderModel = combo.preorderModel?.let {
                        // A preorder model is built only when both the cancel-lock interval and
                        // the overage price are present. Otherwise preorderModel is null.
                        if (it.cancelLockIntervalMinutes != null) {
                            val preorderOveragePrice = combo.preorderOveragePrice ?: return@let null
                            PreorderModel(
                                isEnabled = it.isEnabled == true,
                                cancelLockIntervalMinutes = it.cancelLockIntervalMinutes!!,
                                overagePrice = preorderOveragePrice
                            )
                        } else null
                    },
                    purposeId = from.selected?.purposeId,
                    isPreorderTimeChosen = combo.preorderModel?.isEnabled == true && preorderDateTime != null
                ).also {
                    // Marking the tab here works because the tab is added to tabsData only after
                    // all of its combos are mapped.
                    if (isSelectedItem) {
                        tab.isSelected = true
                        selectedTariffCombo = it
                    }
                }
            }
            // Each group's combos follow its title item in adapterData, while tabsData gets one
            // entry per named group.
            tabsData.add(tab)
            adapterData.addAll(combos)
        }

        // The payment groups come from the fully qualified app.mapper.SyveViaMapper, which is a
        // separate object from this one.
        val paymentOptionGroups = app.mapper.SyveViaMapper.mapDetails(from?.paymentsData)
        // The chosen method is the first method, across all profiles, whose paymentId equals the
        // stored one. It is null when the groups are null or nothing matches.
        val chosenMethod = if (paymentOptionGroups == null) {
            null
        } else {
            paymentOptionGroups.profiles.orEmpty()
                .flatMap {
                    it.methods.orEmpty()
                }
                .firstOrNull { it.paymentId == from?.selected?.paymentId }
        }
        // Addresses for which AddressMapper returns null are dropped.
        val addresses = from?.addresses?.mapNotNull {
            AddressMapper.map(it)
        }.orEmpty()

        // No combo matches the stored selection, so the first combo is selected
        if (selectedTariffCombo == null) {
            (adapterData.firstOrNull { it is TariffItem.TariffCombo } as? TariffItem.TariffCombo)?.let {
                // The fallback picks the first combo in list order, meaning the first named
                // group's first combo. Its tab is not marked selected.
                it.isSelected = true
            }
        }

        // StateModel's first argument is true only when isEnabled is explicitly false. A missing
        // state gives false with an empty message.
        return TariffStateModel(
            adapterData = adapterData,
            tabsData = tabsData,
            addresses = addresses,
            paymentsData = paymentOptionGroups,
            selectedPaymentModel = chosenMethod,
            routeData = RouteSegmentMapper.map(from?.route),
            hasExistingState = from?.hasExistingState == true,
            eta = from?.eta?.let {
                // The overall ETA follows the same rule as each combo: null or -1 shows "15+".
                if (it == -1) "15+" else it.toString()
            } ?: "15+",
            note = from?.note.orEmpty(),
            purposeId = from?.selected?.purposeId,
            isPromoDisabled = from?.isPromoDisabled == true,
            stateModel = from?.stateModel?.let { StateModel(it.isEnabled == false, it.disabledMessage?.localizedText() ?: "") } ?: StateModel(false, ""),
            currency = currency,
            preorderSelectedDateTime = preorderDateTime
        )
    }
}
