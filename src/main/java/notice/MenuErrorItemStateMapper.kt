/*
 * Turns the socket event about menu item states into MenuErrorItemStateModel.
 */
package notice

import app.socketio.eventmodels.MenuErrorItemStateEventModel
import menu.MenuErrorItemStateModel

object MenuErrorItemStateMapper {
    /**
     * A null event maps to null. A flag that is null or false becomes false, so only an explicit
     * true gives true. The arguments are positional, so their order must follow the model's
     * constructor.
     */
    fun map(model: MenuErrorItemStateEventModel?): MenuErrorItemStateModel? = model?.run {
        MenuErrorItemStateModel(
            about == true, history == true, support == true, discount == true,
            payments == true, settings == true, favourite == true, notification == true
        )
    }
}
