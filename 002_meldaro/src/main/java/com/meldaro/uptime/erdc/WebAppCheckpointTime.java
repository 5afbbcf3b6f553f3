package com.meldaro.uptime.erdc;

/**
 * How long one checkpoint (a named group of page requests) of a recorded web transaction took
 * to play back, in milliseconds.
 */
public class WebAppCheckpointTime {

    private String name;
    private Long timeTaken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTimeTaken() {
        return timeTaken;
    }

    /**
     * Null until set; the value is a boxed Long, so callers must check before unboxing.
     */
    public void setTimeTaken(Long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
