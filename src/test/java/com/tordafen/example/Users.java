/*
 * A JPA entity with a generated id. Its named query Users.byName takes one positional argument for
 * a LIKE on the name.
 */
package com.tordafen.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

/**
 * The example's entity: a user with a name and an age.
 */
@Entity
@NamedQuery(name = "Users.byName", query = "from Users where name like ?")
public class Users {

    /**
     * Stays null until the entity is saved; the tests read it back after saving.
     */
    @Id
    @GeneratedValue
    private Integer id;
    private String name;
    private Integer age;

    /**
     * JPA needs a no-argument constructor to build loaded rows.
     */
    public Users() {
    }

    public Users(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * This is the text Example prints for each row.
     */
    public String toString() {
        return "Users[" + id + "," + name + "," + age + "]";
    }
}
