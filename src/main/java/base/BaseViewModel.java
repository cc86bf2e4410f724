package base;

import androidx.lifecycle.ViewModel;

/** Base of the screens' view models; attach keeps the screen that hosts it. */
public abstract class BaseViewModel extends ViewModel {

    public Object host;

    public void attach(Object host) {
        this.host = host;
    }
}
