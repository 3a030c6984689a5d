package ads;

/**
 * A screen that shows ads through AdBuilder.
 */
public interface ActivityContract {
}
