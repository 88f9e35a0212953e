package com.peldelia.doorbell.entity;

/**
 * Entity of the TEST table (only its key).
 */
public class Test {
    private Long id;

    public Test(Long id) {
        this.id = id;
    }

    public Test() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
