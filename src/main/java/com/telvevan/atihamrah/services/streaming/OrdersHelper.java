package com.telvevan.atihamrah.services.streaming;

/** Holds a reference to the owning orders subscription. */
public class OrdersHelper {

    /** The owning subscription. */
    final OrdersSubscription owner;

    /** Constructor for the class. */
    public OrdersHelper(OrdersSubscription owner) { this.owner = owner; }

   }
