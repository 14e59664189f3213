#!/usr/bin/env python3
"""Builds the sample data the app ships in src/main/assets (run from the checkout: python3 tools/make_db.py).

- dictionary.zip: dictionary.db (read through RefContentProvider) and dictionary_fts.db (full-text search),
  unpacked by app.export.DatabaseManager.
- m/en/...: the offline-images module's files: thumbnails and gallery images (plain PNG, loaded by Glide) and
  article images (<name>.bin: the PNG XOR the package name's bytes, key position running on across the file,
  as EncryptedFileContainer reads it).

Definitions and keywords are UTF-8 text in gzip blocks (table blocks, column Content); dictionary.Ref and KwRef
pack a range of one block: block id << 48 | start << 24 | end (end exclusive, in UTF-16 units).
"""
import gzip, io, os, sqlite3, struct, tempfile, zipfile, zlib

PACKAGE = "com.soft24hours.encyclopedia.dinosaur.books.free.offline"
ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
IMG = "file:///android_asset/m/en/images/"
LINK = "x-data://en.dbpedia.org/resource/"  # linkUrl form the watch list reads the title from
WEB = "https://dino.example/"

# id, name, url, thumbnail (True: <id>_small.png), definition HTML, keywords, block id
ENTRIES = [
    (1, "Tyrannosaurus", "tyrannosaurus", True,
     "<h2>Tyrannosaurus</h2><p><img src=\"" + IMG + "tyrannosaurus.png\"/></p>"
     "<p>A large meat-eating dinosaur of the Late Cretaceous, about 12 m long, walking on two strong legs "
     "with very short arms. It lived at the same time as <a href=\"" + LINK + "Triceratops\">Triceratops</a>.</p>"
     "<p>See the <a href=\"" + LINK + "Natural_history_museum\">museum page</a>.</p>",
     "t-rex, theropod, cretaceous", 1),
    (2, "Triceratops", "triceratops", True,
     "<h2>Triceratops</h2><p>A plant-eating dinosaur with three horns and a wide bony frill, about 9 m long.</p>"
     "<p>Read about <a href=\"" + LINK + "Fossil\">finding fossils</a>.</p>",
     "ceratopsian, horns, frill", 1),
    (3, "Stegosaurus", "stegosaurus", True,
     "<h2>Stegosaurus</h2><p>A Late Jurassic plant eater with two rows of plates along its back "
     "and four spikes on its tail.</p><p>Not to be confused with <a href=\"" + LINK + "Ankylosaurus\">Ankylosaurus</a>.</p>",
     "plates, spikes, jurassic", 1),
    (4, "Velociraptor", "velociraptor", True,
     "<h2>Velociraptor</h2><p>A small feathered hunter, about 2 m long, with a large curved claw on each foot – its “killing claw”.</p>",
     "raptor, feathers, claw", 2),
    (5, "Brachiosaurus", "brachiosaurus", False,
     "<h2>Brachiosaurus</h2><p>A long-necked plant eater whose front legs were longer than its hind legs.</p>",
     "sauropod, long neck", 2),
    (6, "Ankylosaurus", "ankylosaurus", True,
     "<h2>Ankylosaurus</h2><p>An armoured dinosaur covered in bony plates, with a heavy club at the end of its tail.</p>"
     "<p>Compare with <a href=\"" + LINK + "Stegosaurus\">Stegosaurus</a>.</p>",
     "armour, club tail", 2),
]

# id, linkUrl, type code (0 another article, 1 browser, 2 in-app web view), abstract, main image, external url
LINKS = [
    (1, LINK + "Triceratops", 0, "<b>Triceratops</b>: three horns and a bony frill.", "en/thumbnails/2_small.png", "x-data://triceratops"),
    (2, LINK + "Ankylosaurus", 0, "<b>Ankylosaurus</b>: armour and a club tail.", "en/thumbnails/6_small.png", "x-data://ankylosaurus"),
    (3, LINK + "Stegosaurus", 0, "<b>Stegosaurus</b>: plates and tail spikes.", "en/thumbnails/3_small.png", "x-data://stegosaurus"),
    (4, LINK + "Natural_history_museum", 1, "A natural history museum's dinosaur hall.", "en/thumbnails/1_small.png", WEB + "museum"),
    (5, LINK + "Fossil", 2, "How fossils are found and dug out.", "en/thumbnails/4_small.png", WEB + "fossils"),
]

# itemId, image file, description
IMAGES = [
    (1, "1_1", "<b>Tyrannosaurus</b> skull"),
    (1, "1_2", "<b>Tyrannosaurus</b> standing"),
    (3, "3_1", "<b>Stegosaurus</b> plates"),
]

COLOURS = {1: (198, 40, 40), 2: (46, 125, 50), 3: (21, 101, 192), 4: (245, 124, 0), 6: (106, 27, 154)}


def png(size, rgb, shape, level=9):
    """A size x size PNG: one solid circle ('circle') or square ('square') on a transparent ground."""
    rows = b""
    c, r = (size - 1) / 2, size * 0.42
    for y in range(size):
        rows += b"\0"
        for x in range(size):
            inside = (x - c) ** 2 + (y - c) ** 2 <= r * r if shape == "circle" else abs(x - c) <= r and abs(y - c) <= r
            rows += bytes(rgb + (255,)) if inside else b"\0\0\0\0"

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, level)) + chunk(b"IEND", b""))


def utf16_len(text):
    """Length in Java chars, the unit of String.substring."""
    return len(text.encode("utf-16-le")) // 2


def write(path, data):
    path = os.path.join(ASSETS, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def main():
    tmp = tempfile.mkdtemp()
    db_path, fts_path = os.path.join(tmp, "dictionary.db"), os.path.join(tmp, "dictionary_fts.db")
    db = sqlite3.connect(db_path)
    db.executescript("""
        CREATE TABLE android_metadata (locale TEXT);
        INSERT INTO android_metadata VALUES ('en_US');
        CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, Name TEXT NOT NULL, Url TEXT UNIQUE, Ext TEXT,
            SmallId INTEGER NOT NULL DEFAULT 0, Ref INTEGER NOT NULL, KwRef INTEGER NOT NULL,
            is_favorites INTEGER NOT NULL DEFAULT 0);
        CREATE TABLE blocks (_id INTEGER PRIMARY KEY, Content BLOB NOT NULL);
        CREATE TABLE images (_id INTEGER PRIMARY KEY, itemId INTEGER NOT NULL, urlSmall TEXT, urlFull TEXT,
            urlDescription TEXT);
        CREATE TABLE links (_id INTEGER PRIMARY KEY, linkUrl TEXT UNIQUE NOT NULL, type INTEGER NOT NULL,
            abstract TEXT, mainImage TEXT, ExternalUrl TEXT);
        CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemId INTEGER NOT NULL);
        CREATE TABLE watchLater (_id INTEGER PRIMARY KEY AUTOINCREMENT, Id INTEGER UNIQUE NOT NULL);
        CREATE INDEX images_item ON images (itemId);
    """)
    fts = sqlite3.connect(fts_path)
    fts.executescript("CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');"
                      "CREATE VIRTUAL TABLE search USING fts4(Name, Keywords);")

    blocks = {}
    for _id, name, url, thumb, definition, keywords, block in ENTRIES:
        text = blocks.setdefault(block, [""])
        start = utf16_len(text[0])
        text[0] += definition
        kw_start = utf16_len(text[0])
        text[0] += keywords
        ref = block << 48 | start << 24 | kw_start
        kw_ref = block << 48 | kw_start << 24 | utf16_len(text[0])
        db.execute("INSERT INTO dictionary (_id, Name, Url, Ext, SmallId, Ref, KwRef) VALUES (?,?,?,?,?,?,?)",
                   (_id, name, url, "png" if thumb else None, _id if thumb else 0, ref, kw_ref))
        fts.execute("INSERT INTO search (docid, Name, Keywords) VALUES (?,?,?)", (_id, name, keywords))
    for block, (text,) in blocks.items():
        db.execute("INSERT INTO blocks VALUES (?,?)", (block, gzip.compress(text.encode("utf-8"), mtime=0)))
    db.executemany("INSERT INTO links VALUES (?,?,?,?,?,?)", LINKS)
    for item, name, description in IMAGES:
        db.execute("INSERT INTO images (itemId, urlSmall, urlFull, urlDescription) VALUES (?,?,?,?)",
                   (item, "file:///android_asset/m/en/gallery/%s.png" % name, WEB + "gallery/%s.png" % name, description))
    for con in (db, fts):
        con.commit()
        con.execute("VACUUM")
        con.close()

    out = io.BytesIO()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        for path in (db_path, fts_path):
            info = zipfile.ZipInfo(os.path.basename(path), (2024, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(path, "rb") as f:
                z.writestr(info, f.read())
    write("dictionary.zip", out.getvalue())

    for _id, rgb in COLOURS.items():
        write("m/en/thumbnails/%d_small.png" % _id, png(48, rgb, "circle"))
    for item, name, _ in IMAGES:
        write("m/en/gallery/%s.png" % name, png(96, COLOURS[item], "square"))
    key = PACKAGE.encode("utf-8")
    # stored uncompressed, so that the file spans several of the reader's 4096-byte reads
    plain = png(48, COLOURS[1], "circle", 0)
    write("m/en/images/tyrannosaurus.png.bin", bytes(b ^ key[i % len(key)] for i, b in enumerate(plain)))


if __name__ == "__main__":
    main()
