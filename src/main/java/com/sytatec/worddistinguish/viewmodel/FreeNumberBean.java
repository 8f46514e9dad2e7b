package com.sytatec.worddistinguish.viewmodel;

// A row of free_number: the free-use count of a signed-in account (number).
public class FreeNumberBean {
    private long id;
    private String number;
    private String count;
    private boolean registered;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
