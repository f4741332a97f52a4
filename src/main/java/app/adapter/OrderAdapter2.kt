/*
 * Binds paged past-order items into list rows: the paging adapter supplies each item, possibly
 * null, and the view holder fills an inflated order layout from it. Each bind sets row visibility,
 * shows one of two layouts by car type, picks header or regular content and one of four card
 * backgrounds, then formats distance and duration with dash fallbacks. Clicks go to the listener
 * given to the adapter, throttled to one per 600 ms within a bind. Binding also writes the row's
 * position back into the item.
 */
package app.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model5.CarType
import app.fragment.transition.formatDisplayDate
import app.fragment.transition.formatIsoTime
import app.fragment.transition.setCarTypeIcon
import app.money.formatCurrency
import app.order.PastOrderModel
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.binding.ItemOrderBinding
import app.ui.util.TextFormatUtils
import androidx.paging.PagingDataAdapter

class OrderAdapter2(
    val listener: (PastOrderModel) -> Unit
) : PagingDataAdapter<PastOrderModel, OrderAdapter2.OrderViewHolder>(EntryDiffCallback()) {
    
    /**
     * Inflates without attaching to the parent, leaving RecyclerView to add the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, which bind handles by
        // hiding the row.
        holder.bind(getItem(position), position)
    }
    
    inner class OrderViewHolder(
        private val binding: ItemOrderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: PastOrderModel?, position: Int) {
            // A null item hides the row and drops its click handler, so a recycled row shows no
            // data from its previous bind.
            if (item == null) {
                binding.root.setOnClickListener(null)
                // INVISIBLE keeps the row's space, unlike the GONE used below for items that are
                // not visible.
                binding.root.visibility = android.view.View.INVISIBLE
                return
            }

            // Настройка видимости
            if (item.visible) {
                // Visible rows get full width and content height, while hidden rows get 0 by 0
                // params so they take no space instead of just going blank.
                binding.root.visibility = android.view.View.VISIBLE
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            } else {
                binding.root.visibility = android.view.View.GONE
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            
            // Устанавливаем позицию
            item.position = position
            
            // Определяем тип заказа
            val isGeneralOrder = item.carType != CarType.TIPS
            // The two flags are exact opposites, so exactly one of the general and micro mobility
            // layouts is shown.
            val isMicroMobility = item.carType == CarType.TIPS
            
            // Управление видимостью макетов
            binding.generalOrderLayout.visibility = if (isGeneralOrder) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
            
            binding.microMobilityLayout.visibility = if (isMicroMobility) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
            
            // Установка иконки типа автомобиля
            binding.serviceIcon.setCarTypeIcon(item.carType)
            
            // Общие поля
            binding.companyNameText.text = item.companyName
            binding.addressFromText.text = item.addressFrom
            binding.addressToText.text = item.addressTo
            
            // Стоимость с форматированием валюты
            binding.fareText.text = item.fare.toString().formatCurrency(item.currency)
            
            // completedAt is formatted as a time here and as a date in the header branch below.
            binding.completedAtText.text = item.completedAt.formatIsoTime()
            
            // Расстояние
            if (item.distance != "") {
                try {
                    // A distance such as "12.5" is parsed to 12.5 and formatted; text that is not
                    // a number throws and falls through to the dash text.
                    val formattedDistance = TextFormatUtils.formatKilometers(item.distance.toDouble())
                    val kmText = "$formattedDistance ${binding.root.context.getString(StringRes.km)}"
                    binding.distanceText.text = kmText
                } catch (e: Exception) {
                    binding.distanceText.text = "- ${binding.root.context.getString(StringRes.km)}"
                }
            } else {
                // An empty distance shows the same dash placeholder as unparsable text.
                binding.distanceText.text = "- ${binding.root.context.getString(StringRes.km)}"
            }
            
            // Время (секунды переводятся в минуты)
            if (item.time != "") {
                try {
                    // Integer division drops the remainder: "150" seconds gives 2 min and "59"
                    // gives 0 min, while a decimal such as "90.5" fails toInt and shows the dash.
                    val durationMinutes = item.time.toInt() / 60
                    val durationText = "$durationMinutes ${binding.root.context.getString(StringRes.min)}"
                    binding.durationText.text = durationText
                } catch (e: Exception) {
                    binding.durationText.text = "- ${binding.root.context.getString(StringRes.min)}"
                }
            } else {
                binding.durationText.text = "- ${binding.root.context.getString(StringRes.min)}"
            }
            
            // Обработка заголовка даты
            if (item.header) {
                // Показываем заголовок даты
                binding.dateHeaderText.text = item.completedAt.formatDisplayDate()
                // A header row replaces the order content with the formatted date, and its
                // background depends on whether the header also ends its group.
                binding.dateHeaderText.visibility = android.view.View.VISIBLE
                binding.regularContent.visibility = android.view.View.GONE
                
                // Устанавливаем фон для заголовка
                if (item.lastItemInGroup) {
                    // Если это и заголовок, и последний элемент в группе
                    binding.cardView.background = ContextCompat.getDrawable(
                        binding.cardView.context, 
                        DrawableRes.headerLastBackground
                    )
                } else {
                    // Если только заголовок
                    binding.cardView.background = ContextCompat.getDrawable(
                        binding.cardView.context, 
                        DrawableRes.headerBackground
                    )
                }
            } else {
                // Показываем обычный контент
                binding.regularContent.visibility = android.view.View.VISIBLE
                // Regular rows choose the last-item or middle background, so together with the two
                // header cases there are four card shapes.
                binding.dateHeaderText.visibility = android.view.View.GONE
                
                // Устанавливаем фоновые ресурсы
                if (item.lastItemInGroup) {
                    // Последний элемент в группе
                    binding.cardView.background = ContextCompat.getDrawable(
                        binding.cardView.context, 
                        DrawableRes.lastItemBackground
                    )
                } else {
                    // Средний элемент
                    binding.cardView.background = ContextCompat.getDrawable(
                        binding.cardView.context, 
                        DrawableRes.middleItemBackground
                    )
                }
            }

            // Управление видимостью разделителя
            if (bindingAdapterPosition != 0 && item.header) {
                // A header row shows the divider unless it is at adapter position 0, so the first
                // group has no divider above it.
                binding.headerDivider.visibility = android.view.View.VISIBLE
            } else {
                binding.headerDivider.visibility = android.view.View.GONE
            }

            // Debounce для защиты от множественных кликов
            var lastClickTime = 0L
            // lastClickTime is local to this bind, so a rebind resets it. For example, an accepted
            // tap at 10,000 ms blocks a tap at 10,400, which also leaves the time unchanged, and
            // allows one at 10,650.
            binding.root.setOnClickListener {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime >= 600L) {
                    lastClickTime = currentTime
                    listener(item)
                }
            }
        }
    }
}
