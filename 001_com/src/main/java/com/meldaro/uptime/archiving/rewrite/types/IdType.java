package com.meldaro.uptime.archiving.rewrite.types;

/**
 * An IdType is just an IntegerType with a different name.
 */
public class IdType extends IntegerType {

    public IdType() {
        // super() first sets "integer", and this renames it. Handling is otherwise identical.
        setName("id");
    }

}
