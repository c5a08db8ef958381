package watch.richface.androidwear.visor.animation;

/**
 * An animation a component runs; BaseComponent.getAnimator() hands out these (no component has one
 * yet, so it gives null).
 */
public class RichObjectAnimator {
}
