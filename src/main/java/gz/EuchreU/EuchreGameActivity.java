/*
 * Empty class with no fields or methods.
 */
package gz.EuchreU;

public class EuchreGameActivity {
}
