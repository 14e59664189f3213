package app.factory

/** An extension factory registered in [FactoryRegistry] under its implementation class. */
interface Provider
