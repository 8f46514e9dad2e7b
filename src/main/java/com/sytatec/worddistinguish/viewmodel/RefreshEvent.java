package com.sytatec.worddistinguish.viewmodel;

// Posted on EventBus after a save: reload the home list; nameChanged also drops the old file.
public class RefreshEvent {
    private boolean refresh;
    private boolean nameChanged;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isNameChanged() {
        return nameChanged;
    }

    public void setNameChanged(boolean nameChanged) {
        this.nameChanged = nameChanged;
    }
}
