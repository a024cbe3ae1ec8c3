package androidx.databinding;

/**
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served). The app's
 * MVVM bases name it only as their type parameter; no binding is ever made, so it has no members.
 */
public abstract class ViewDataBinding {
}
