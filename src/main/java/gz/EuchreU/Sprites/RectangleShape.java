/*
 * Empty placeholder class with no members or behaviour.
 */
package gz.EuchreU.Sprites;

public class RectangleShape {

}
