/*
 * Contract for reading a menu's state and for showing or dismissing the menu.
 */
package material;

public interface MenuController {

    MenuState getMenuState();

    void show();

    void dismiss();
}
